/*
 * Collects the data of one item line through chained setters and passes the stored values into a
 * new LineMessage in build. The item code can be set directly as a LineMessage.CodItem or looked
 * up from its key string, and the string form rejects null, empty or unknown keys with
 * IllegalArgumentException. Unset ints stay 0 and unset references stay null, and because values
 * persist between builds, one builder used for several lines carries every field not set again
 * into the next line.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.imed.service.payload.LineMessage;
import cl.lannozo.pos.imed.service.payload.OtherBonusMessage;

import java.util.Arrays;
import java.util.List;

public class MessageLineBuilder {

	private String value;

	/**
	 * Null until one of the two setCodItem overloads is called; build then passes null to the
	 * line.
	 */
	private LineMessage.CodItem codItem;

	private int qty;

	private String isRecharge;

	private int grantTotal;

	private int priceActual;

	private int bonusAmt;

	private int copaymenAmt;

	private String isGes;

	private String pathologyId;

	private String healthInstitutionId;

	private String partId;

	private String errorMessage;

	/**
	 * Kept as the caller's list object; build hands that same reference to the line.
	 */
	private List<OtherBonusMessage> others;

	protected String getValue() {
		return value;
	}

	protected LineMessage.CodItem getCodItem() {
		return codItem;
	}

	protected int getQty() {
		return qty;
	}

	protected String getIsRecharge() {
		return isRecharge;
	}

	protected int getGrantTotal() {
		return grantTotal;
	}

	protected int getPriceActual() {
		return priceActual;
	}

	protected int getBonusAmt() {
		return bonusAmt;
	}

	protected int getCopaymenAmt() {
		return copaymenAmt;
	}

	protected String getIsGes() {
		return isGes;
	}

	protected String getPathologyId() {
		return pathologyId;
	}

	protected String getHealthInstitutionId() {
		return healthInstitutionId;
	}

	protected String getPartId() {
		return partId;
	}

	protected String getErrorMessage() {
		return errorMessage;
	}

	public MessageLineBuilder setValue(final String value) {
		this.value = value;
		return this;
	}

	public MessageLineBuilder setCodItem(final LineMessage.CodItem codItem) {
		this.codItem = codItem;
		return this;
	}

	/**
	 * The key is compared with getKey of each CodItem constant using String.equals, so the match
	 * is exact and case-sensitive.
	 */
	public MessageLineBuilder setCodItem(final String codItem) {
		if (codItem == null || codItem.isEmpty()) throw new IllegalArgumentException("Invalid codItem - empty or null");
		
		// Scans all CodItem constants for one whose key equals the string; orElse(null) turns no
		// match into null, which the next check rejects.
		final LineMessage.CodItem ci = Arrays.asList(LineMessage.CodItem.values()).stream()
				.filter(x -> x.getKey().equals(codItem)).findAny().orElse(null);

		// Every check comes before the assignment, so when either exception is thrown the
		// previously set codItem stays in place.
		if (ci == null) throw new IllegalArgumentException("Invalid codItem - not found");
		
		this.codItem = ci;
		return this;
	}

	public MessageLineBuilder setQty(final int qty) {
		this.qty = qty;
		return this;
	}

	public MessageLineBuilder setIsRecharge(final String isRecharge) {
		this.isRecharge = isRecharge;
		return this;
	}

	public MessageLineBuilder setGrantTotal(final int grantTotal) {
		this.grantTotal = grantTotal;
		return this;
	}

	public MessageLineBuilder setPriceActual(final int priceActual) {
		this.priceActual = priceActual;
		return this;
	}

	public MessageLineBuilder setBonusAmt(final int bonusAmt) {
		this.bonusAmt = bonusAmt;
		return this;
	}

	public MessageLineBuilder setCopaymenAmt(final int copaymenAmt) {
		this.copaymenAmt = copaymenAmt;
		return this;
	}

	public MessageLineBuilder setIsGes(final String isGes) {
		this.isGes = isGes;
		return this;
	}

	public MessageLineBuilder setPathologyId(final String pathologyId) {
		this.pathologyId = pathologyId;
		return this;
	}

	public MessageLineBuilder setHealthInstitutionId(final String healthInstitutionId) {
		this.healthInstitutionId = healthInstitutionId;
		return this;
	}

	public MessageLineBuilder setPartId(final String partId) {
		this.partId = partId;
		return this;
	}

	public MessageLineBuilder setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	public MessageLineBuilder setOthers(final List<OtherBonusMessage> others) {
		this.others = others;
		return this;
	}

	/**
	 * Each call makes a new LineMessage from the current values; the builder itself is not reset.
	 */
	public LineMessage build () {
		final LineMessage bl = new LineMessage();

		bl.setBonusAmt(bonusAmt);
		bl.setCodItem(codItem);
		bl.setGrantTotal(grantTotal);
		bl.setCopaymenAmt(copaymenAmt);
		bl.setHealthInstitutionId(healthInstitutionId);
		bl.setIsGes(isGes);
		bl.setIsRecharge(isRecharge);
		bl.setPathologyId(pathologyId);
		bl.setPriceActual(priceActual);
		bl.setQty(qty);
		bl.setValue(value);
		bl.setPartId(partId);
		// others is passed as the same list reference this builder holds.
		bl.setOthers(others);

		return bl;
	}
}
