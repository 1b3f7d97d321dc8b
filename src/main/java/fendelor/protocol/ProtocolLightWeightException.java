package fendelor.protocol;

/** A sentence the protocol handler could not use (bad checksum, broken fields); reading goes on. */
public class ProtocolLightWeightException extends Exception
{
	public ProtocolLightWeightException(String s)
	{
		super(s);
	}
}
