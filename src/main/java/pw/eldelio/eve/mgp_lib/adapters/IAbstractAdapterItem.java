/*
 * Contract for adapter items: a numeric id and an accessibility description.
 */
package pw.eldelio.eve.mgp_lib.adapters;

public interface IAbstractAdapterItem
{
    public long get_long_id();
    public String get_content_description();
}
