/*
 * Serializable value object holding checkout invoice choices: default flag, donation code and
 * target, company and carrier details, email, and the paper-invoice flag.
 */
package com.taobao.global.trade.buy.entity;

import java.io.Serializable;

public class InvoiceVo implements Serializable {
    public boolean defaultInvoice;  //是否为默认发票
    public String donateCode;
    public String donateTargetName;
    public String userId;
    public String companyCode;
    public String carrierCode;
    public String carrierType;    //载具类别
    public String invoiceType;
    public String invoiceId;
    public String email;
    public boolean paperyInvoice;  //是否需要纸质发票
    public String companyTitle;
}
