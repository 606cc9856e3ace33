package ctrip.business.handle;

/**
 * A price in hundredths: 9950 travels as "99.5".
 */
public class PriceType {
	public int priceValue;

	public PriceType(int priceValue) {
		this.priceValue = priceValue;
	}
}
