/* Stand-in for the U8 SDK (a sign-in and payment service): what the game asks it to charge. */
package com.u8.sdk;

public class PayParams {
    private int buyNum;
    private int coinNum;
    private String extension;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String orderID;
    private String vip;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String roleName;
    private String payNotifyUrl;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    @Override
    public String toString() {
        return "PayParams{buyNum=" + buyNum + ", coinNum=" + coinNum + ", extension=" + extension
                + ", price=" + price + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", roleId=" + roleId + ", orderID=" + orderID
                + ", vip=" + vip + ", roleLevel=" + roleLevel + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleName=" + roleName
                + ", payNotifyUrl=" + payNotifyUrl + "}";
    }
}
