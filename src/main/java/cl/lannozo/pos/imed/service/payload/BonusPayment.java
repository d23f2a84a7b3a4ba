/*
 * Carries one payment entry: tender and emisor ids, emisor text, an authorization id, an amount
 * and an amtProrrateo amount, each kept as a mutable field with a plain getter and setter and no
 * checks. The LABEL_ constants pair each field with an element name, such as MtoTransac for amt,
 * but nothing in this class reads them. Amounts are ints, so they hold whole numbers only.
 */
package cl.lannozo.pos.imed.service.payload;

public class BonusPayment {
	
	public static final String LABEL_TENDER_ID = "CodForPag";
	public static final String LABEL_EMISOR_ID = "CodEmi";
	public static final String LABEL_EMISOR = "EmiTarBan";
	public static final String LABEL_AMT = "MtoTransac";
	public static final String LABEL_AUTH_ID = "CodAuto";
	public static final String LABEL_AMT_PRORRATEO = "MtoTransacP";
	
	private int tenderId;	
	private int emisorId;
	private String emisor;
	private String authorizationId;
	private int amt;
	private int amtProrrateo;
	
	public int getAmtProrrateo() {
		return amtProrrateo;
	}
	public void setAmtProrrateo(int amtProrrateo) {
		this.amtProrrateo = amtProrrateo;
	}
	public int getTenderId() {
		return tenderId;
	}
	public void setTenderId(int tenderId) {
		this.tenderId = tenderId;
	}
	public int getEmisorId() {
		return emisorId;
	}
	public void setEmisorId(int emisorId) {
		this.emisorId = emisorId;
	}
	public String getEmisor() {
		return emisor;
	}
	public void setEmisor(String emisor) {
		this.emisor = emisor;
	}
	public String getAuthorizationId() {
		return authorizationId;
	}
	public void setAuthorizationId(String authorizationId) {
		this.authorizationId = authorizationId;
	}
	public int getAmt() {
		return amt;
	}
	public void setAmt(int amt) {
		this.amt = amt;
	}
}
