/*
 * Holds three amounts, namely the amount, tax base and tax, each with a plain getter and setter
 * plus a fluent setter that returns the object so calls can be chained, as in amount(a).taxAmt(t).
 */
package cl.lannozo.pos.process;

import java.math.BigDecimal;

public class FinancierInvoiceBonusInfo {
  
  private BigDecimal amount;
  private BigDecimal taxBaseAmt;
  private BigDecimal taxAmt;
  
  
  public BigDecimal getAmount() {
    return amount;
  }
  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }
  /**
   * Fluent setters return this for chaining; a field stays null until one of its setters is
   * called.
   */
  public FinancierInvoiceBonusInfo amount(BigDecimal amount) {
    this.amount = amount;
    return this;
  }
  
  public BigDecimal getTaxBaseAmt() {
    return taxBaseAmt;
  }
  public void setTaxBaseAmt(BigDecimal taxBaseAmt) {
    this.taxBaseAmt = taxBaseAmt;
  }
  public FinancierInvoiceBonusInfo taxBaseAmt(BigDecimal taxBaseAmt) {
    this.taxBaseAmt = taxBaseAmt;
    return this;
  }

  public BigDecimal getTaxAmt() {
    return taxAmt;
  }
  public void setTaxAmt(BigDecimal taxAmt) {
    this.taxAmt = taxAmt;
  }
  public FinancierInvoiceBonusInfo taxAmt(BigDecimal taxAmt) {
    this.taxAmt = taxAmt;
    return this;
  }
  
  
}
