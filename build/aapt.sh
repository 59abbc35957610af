#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt) and runs aapt once
# to make the R classes and the resource package that Robolectric reads.
# It also puts compile-only copies of Context and ContextWrapper, with their hidden getUser()
# renamed, in target/classes (first on the compile class path; Maven deletes them once the main
# code is compiled): android-all holds that hidden method, which the SDK's android.jar leaves
# out, and BaseApplication's static getUser() would clash with it.
# Usage: aapt.sh <project dir> <target dir> <framework-res.apk> <android-all jar>
set -euo pipefail
base=$1; target=$2; framework=$3; android_all=$4
unzip -qo "$android_all" android/content/Context.class android/content/ContextWrapper.class -d "$target/classes"
perl -0777 -pi -e 's/\x00\x07getUser/\x00\x07getUsex/g' "$target"/classes/android/content/*.class
out=$target/aar
rm -rf "$out"; mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  if [ -f "$target/aars/main/$name.aar" ]; then classes=$target/classes; else classes=$target/test-classes; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -f "$target/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.app.stepsoft.steplib)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
