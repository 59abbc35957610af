/*
 * Holds two fixed, process-wide lookup tables that a static initializer fills once, when the class
 * is first loaded: a map from dotted configuration names to long encoded strings, and a set of
 * shorter encoded strings. The class has no methods, so other code reads the public collections
 * directly. Both are ordinary mutable collections, so anything added or removed at runtime is seen
 * by every reader.
 */
package analytics.session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigKeys {
    /**
     * After static initialization this holds five entries, whose names end in a group tag and an
     * index such as ec.0 or rot.6; a repeated put with the same name would replace the earlier
     * value.
     */
    public static final Map<String, String> publicKeys = new HashMap<String, String>();
    /**
     * Raw HashSet created with initial capacity 13; the static block adds 13 distinct strings, and
     * membership checks use exact string equality.
     */
    public static final Set<String> hashes = new HashSet(13);

    static {
        // The JVM runs this once during class initialization, before any other thread can read the
        // fields, so readers see the complete contents.
        publicKeys.put("com.flurry.configkey.prod.ec.1", "MHYwEAYHKoZIzj0CAQYFK4EEACIDYgAEUIHE6WoN5aYqD4IWDdIUPN0JyceObw3beer5bNRRL9CfYa6b6ZPm8TOBvrzGI7rdhvVKcWEr8K19H+p6ULitNOhVi2khe0Q2eY277x8J2RYreFsBLn2VpamllAPWP/ug");
        publicKeys.put("com.flurry.configkey.prod.ec.0", "MHYwEAYHKoZIzj0CAQYFK4EEACIDYgAENORwdAhpQEoultf9EL7t5os6nlvNoP6GDi8J/7SYtRURPfp0m7X2F943IHoPG88CKIGamplHucB5JRY4qeMAFL1CjKBfz/HXAwlyr6vqlvQq4bgiFiYbtp06WbxPpgS+");
        publicKeys.put("com.flurry.configkey.prod.rot.6", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzvAAr6z1gbO9ucUPKNjrMk+f1zvTNc+KIVG3aX7V8QpaR+xj/yQRCxphCOYhPrbdSIuIUrHZuWbgyBtc2ReDchx4/QwdHBHuOW+GI0Yon+ILhq9QpD/0tXbcEWb6G3xYZvJTW7qrRBnY4tuSb3NXMHvDLOE2JHsyG+X4bUeG43IyzAnQ8MyMUfSNOSOk2IbXp0HCzCrJoMlLyrvx7gYPZI4hlJsNllpLtvofUeKbgU7FwEiImDJAxJDf210KVtx5K68q3mqI23g2JrA6cvduqgqseHOfBLpdJsVEojFHfx396+PFJ02lEKQjbQacID0yeKRgYTOiZ5SBWjv1O7VKvwIDAQAB");
        publicKeys.put("com.flurry.configkey.prod.rot.5", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzUvIRyRXS3KDGhvT8NA2ZLkh1YyAaYsq7Cp0aFEwo7vOHxg7NmojBgTuhov/wBm8WPRwWZyMH212w3yBXht9KWvo+w82EuNGXVHlVWqdvOoJHpIPHHs0fvfWc7f3QnlgQbmsuUy6COwYsDskoM5EvfowFtgrCLqVDM/pgp2JlrkX1UEMFxJuTKUvh7jv8qerF9DHcbxybBHfSU6ur/A47If6qBifyBUKrx/8AK9vweDBzfvEJ7mpjU2TAITwz1QCeBQ2ITTAyGRLdKtfcIg1K46eQjYQNinIog2yjQFMpxSVZyD98O3JQXpmnhvJ+HdSJWNoDK2I9m1q/jW5ZtUJhQIDAQAB");
        publicKeys.put("com.flurry.configkey.prod.fs.0", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA14EW/6GgoeI3pRNnm2iBVlFI13frhoF8iFdEIUDgFq7Wte5kTXtO/QKT+wixBksDWrSq+gghoJf3InqpQSYGRlXl2FybYaZ+8beB6mQLY2xbUSg0P8iGGt2vg1rUAcuAucgYEkp3/HP1mUJ5Sr5VkeswDlxHQVJE9B14HW76UrYe8xi9/0Os5RlUNZiuUxU6vvUzOEhQjz2iBG0WH+bbS6zYC4KqORH9vmgXKPRo/fziZri3PANPTtEuM6n2XBRUMqfbIHGj1IqwwvQH4ExD91Bca7U//vAT/yYkoC7vDx/3r2SnKozIIdZk9+69axrnjhkVFI/HgiCvYPQzfLwavwIDAQAB");
        hashes.add("WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=");
        hashes.add("SVqWumuteCQHvVIaALrOZXuzVVVeS7f4FGxxu6V+es4=");
        hashes.add("cAajgxHlj7GTSEIzIYIQxmEloOSoJq7VOaxWHfv72QM=");
        hashes.add("I/Lt/z7ekCWanjD0Cvj5EqXls2lOaThEA0H2Bg4BT/o=");
        hashes.add("Wd8xe/qfTwq3ylFNd3IpaqLHZbh2ZNCLluVzmeNkcpw=");
        hashes.add("JbQbUG5JMJUoI6brnx0x3vZF6jilxsapbXGVfjhN8Fg=");
        hashes.add("r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=");
        hashes.add("UZJDjsNp1+4M5x9cbbdflB779y5YRBcV6Z6rBMLIrO4=");
        hashes.add("lnsM2T/O9/J84sJFdnrpsFp3awZJ+ZZbYpCWhGloaHI=");
        hashes.add("i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=");
        hashes.add("uUwZgwDOxcBXrQcntwu+kYFpkiVkOaezL0WYEZ3anJc=");
        hashes.add("dolnbtzEBnELx/9lOEQ22e6OZO/QNb6VSSX2XHA3E7A=");
        hashes.add("2fRAUXyxl4A1/XHrKNBmc8bTkzA7y4FB/GLJuNAzCqY=");
    }
}
