/*
 * Carries one order's payment data into the pay module, since IPay.pay takes it as its only
 * argument. Every field is settable. pay_url has no getter, so it is read back only through
 * toString.
 */
package com.aldano.sdk.model;

/**
 * 支付参数
 */
public class PayParams {
    private int status;//下单状态，200 可支付，17010 游客
    private String order_no;
    /**
     * Both amounts are text, so compare them only after parsing: as strings "100" sorts before
     * "50".
     */
    private String amount;//支付金额
    private String month_pay_amount;//本月已支付金额
    private String pay_url;
    private String andr;
    private GameUser gameUser;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMonth_pay_amount() {
        return month_pay_amount;
    }

    public void setMonth_pay_amount(String month_pay_amount) {
        this.month_pay_amount = month_pay_amount;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getAndr() {
        return andr;
    }

    public void setAndr(String andr) {
        this.andr = andr;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    /**
     * Prints every field, including the order number, the pay url and gameUser through its own
     * toString, for logging.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "status=" + status +
                ", order_no='" + order_no + '\'' +
                ", amount='" + amount + '\'' +
                ", month_pay_amount='" + month_pay_amount + '\'' +
                ", pay_url='" + pay_url + '\'' +
                ", andr='" + andr + '\'' +
                ", gameUser=" + gameUser +
                '}';
    }
}
