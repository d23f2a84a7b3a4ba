/*
 * Holds one insurance entry of a bonus as an id, a description and an imedAmt. Each field has a
 * getter, a void setter and a fluent method returning this; all fields start null and nothing
 * validates them.
 */
package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;

public class CashBoxBonusInsuranceInfo {
	
	private Integer id;
	private String description;
	private BigDecimal imedAmt;
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public CashBoxBonusInsuranceInfo id(Integer id) {
		this.id=id;
		return this;
	}
	
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public CashBoxBonusInsuranceInfo description(String description) {
		this.description = description;
		return this;
	}
	
	
	public BigDecimal getImedAmt() {
		return imedAmt;
	}
	public void setImedAmt(BigDecimal imedAmt) {
		this.imedAmt = imedAmt;
	}
	
	public CashBoxBonusInsuranceInfo imedAmt(BigDecimal imedAmt) {
		this.imedAmt = imedAmt;
		return this;
	}
	

	
	

}
