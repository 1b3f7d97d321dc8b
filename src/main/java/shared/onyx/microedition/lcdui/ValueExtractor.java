/*
 * Generic one-method converter from an input value to a result.
 */
package shared.onyx.microedition.lcdui;

public interface ValueExtractor<InputType, ResultType>
{
    public ResultType extractValue(InputType input);
}
