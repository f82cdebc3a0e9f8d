package pw.eldelio.eve.mgp_lib.Metro;

/**
 * Marker interface that activities hosting the metro fragments must implement.
 */

public interface IMetroFragmentsCommon {}
