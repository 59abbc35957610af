/*
 * The current user's profile and login data: eight string fields, each with a plain getter and
 * setter. BaseApplication converts it to and from JSON for shared preferences, so the public field
 * names are the stored keys. Renaming a field loses that value from data saved earlier.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class User extends BaseBean{

    public String email;
    public String name;
    public String icon;
    public String invite_code;
    public String access_plat;
    public String access_check_info;
    public String access_token;
    public String token;


    /**
     * The getters and setters read and write the public fields directly with no checks, so
     * assigning a field has the same effect.
     */
    public String getAccess_check_info() {
        return access_check_info;
    }

    public String getAccess_plat() {
        return access_plat;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getEmail() {
        return email;
    }

    public String getIcon() {
        return icon;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public void setAccess_check_info(String access_check_info) {
        this.access_check_info = access_check_info;
    }

    public void setAccess_plat(String access_plat) {
        this.access_plat = access_plat;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
