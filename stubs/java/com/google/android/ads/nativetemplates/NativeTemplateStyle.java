// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates.NativeTemplateStyle):
// the default style, with nothing to set.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
