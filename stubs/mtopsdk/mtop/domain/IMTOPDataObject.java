// Stand-in for the RPC gateway SDK's request/response marker interface (mtopsdk.mtop.domain).
// A request object's public fields API_NAME, VERSION, NEED_ECODE and NEED_SESSION name the API;
// its other fields are the request parameters (see mtopsdk.mtop.util.MtopConvert).
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
