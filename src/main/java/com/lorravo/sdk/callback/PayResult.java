/*
 * Extends the common callback result with the purchase fields: order id, developer payload and
 * purchase token. One shared instance, reached through getInStance(), carries the order-id outcome
 * that GBSdkAPI.pay reads.
 */
package com.lorravo.sdk.callback;

public class PayResult extends Result {
    private String orderId;
    private String developerPayload;
    private String  purchaseToken;
    /**
     * Public and mutable, so any code can replace or reset the shared instance; getInStance()
     * creates it lazily without locking.
     */
    public static PayResult payResult;

    public static PayResult getInStance(){
        if(payResult == null){
            payResult = new PayResult();
        }
        return payResult;
    }
    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString()
    {
        // Starts with "Result{" and labels orderId as "order"; status, code, message and type are
        // fields of the superclass.
        return "Result{" +
                "status='" + status + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", order=" + orderId +
                ", developerPayload=" + developerPayload +
                ", purchaseToken=" + purchaseToken +
                "}";
    }
}
