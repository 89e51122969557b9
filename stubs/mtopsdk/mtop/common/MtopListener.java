// Stand-in for the RPC gateway SDK's listener marker (mtopsdk.mtop.common).
package mtopsdk.mtop.common;

public interface MtopListener {
}
