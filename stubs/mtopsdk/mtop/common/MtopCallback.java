// Stand-in for the RPC gateway SDK's callback interfaces (mtopsdk.mtop.common).
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
