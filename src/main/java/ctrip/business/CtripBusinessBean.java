package ctrip.business;

/**
 * The base of every bean; a bean must extend it directly to be serialized.
 */
public abstract class CtripBusinessBean {
	private String charsetName = "";

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}
}
