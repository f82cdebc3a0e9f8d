/*
 * Callbacks for loading a MetroMap: network start and end, plus success or error.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

public interface IMapReadyListener {
    public void network_request_start();
    public void MapReady(MetroMap map);
    public void MapError();
    public void network_request_end();
}
