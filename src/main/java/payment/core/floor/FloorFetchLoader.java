package payment.core.floor;

import payment.core.PaymentCore;

/**
 * A floor loader whose page starts the first request itself (the page's render request hands its
 * answer to handleResponse), so fetching does nothing unless the page says otherwise.
 */
public class FloorFetchLoader extends FloorLoader {

    public FloorFetchLoader(PaymentCore engine) {
        super(engine);
    }

    @Override
    public void fetch() {
    }
}
