package ctrip.business.enumclass;

/**
 * An enum sent by its value.
 */
public interface IEnum {
	int getValue();
}
