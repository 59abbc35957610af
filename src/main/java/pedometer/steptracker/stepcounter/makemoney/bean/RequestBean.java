/*
 * A request payload assembled with a nested builder. Each setter stores one value and returns the
 * builder so calls chain. build copies all fifteen values into a new bean through the private
 * constructor. Fields never set stay null, so a request carries only what the caller chose.
 */
package pedometer.steptracker.stepcounter.makemoney.bean;

public class RequestBean extends BaseBean {
    public String email;
    public String name; // 用户名称
    public String icon;
    public String invite_code; //邀请码
    public String access_plat;
    public String access_check_info;
    public String access_token;
    public String token;
    public String optype;
    public String prod_type;
    public String prodid;
    public String amount;
    public String ts_status;
    public String pay_address;
    public String timezone;// 时区


    /**
     * Private, so the builder is the only way to create one; each field takes the builder's value
     * as it stands when build is called.
     */
    private RequestBean(Builder build) {
        this.email = build.email;
        this.name = build.name;
        this.icon = build.icon;
        this.invite_code = build.invite_code;
        this.access_plat = build.access_plat;
        this.access_check_info = build.access_check_info;
        this.access_token = build.access_token;
        this.token = build.token;
        this.optype = build.optype;
        this.prod_type = build.prod_type;
        this.prodid = build.prodid;
        this.amount = build.amount;
        this.ts_status = build.ts_status;
        this.pay_address = build.pay_address;
        this.timezone = build.timezone;
    }

    /**
     * Mutable and reusable: later setter calls change the builder but not beans already built,
     * since build copies the values out. For example, set an email, build, then set another email
     * and build again, and the two beans hold different emails.
     */
    public static class Builder {
        public String prodid;
        public String prod_type;
        public String email;
        public String name; // 用户名称
        public String icon;
        public String invite_code; //邀请码
        public String access_plat;
        public String access_check_info;
        public String access_token;
        public String token;
        public String optype;
        public String amount;
        public String ts_status;
        public String pay_address;
        public String timezone;// 时区

        /**
         * Like every setter below, it overwrites any earlier value, and passing null clears the
         * field.
         */
        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setInvite_code(String invite_code) {
            this.invite_code = invite_code;
            return this;
        }

        public Builder setAccess_plat(String access_plat) {
            this.access_plat = access_plat;
            return this;
        }

        public Builder setAccess_check_info(String access_check_info) {
            this.access_check_info = access_check_info;
            return this;
        }

        public Builder setAccess_token(String access_token) {
            this.access_token = access_token;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setOptype(String optype) {
            this.optype = optype;
            return this;
        }

        public Builder setProdid(String prodid) {
            this.prodid = prodid;
            return this;
        }

        public Builder setProd_type(String prod_type) {
            this.prod_type = prod_type;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTs_status(String ts_status) {
            this.ts_status = ts_status;
            return this;
        }

        public Builder setPay_address(String pay_address) {
            this.pay_address = pay_address;
            return this;
        }

        public Builder setTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        /**
         * Each call returns a new, separate bean, so one builder can produce several requests that
         * differ only in fields changed between calls.
         */
        public RequestBean build() {
            return new RequestBean(this);
        }
    }
}
