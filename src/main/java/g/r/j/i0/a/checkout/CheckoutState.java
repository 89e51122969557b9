/*
 * Mutable holder for the checkout page's error flag and message, starting with no error and an
 * empty message; CheckoutViewModel reuses one instance and republishes it.
 */
package g.r.j.i0.a.checkout;

public class CheckoutState {

    public CheckoutState(){
        this.message = "";
        this.errorShown = false;
    }

    public String message;

    public boolean errorShown;

    public String getMessage() {
        return this.message;
    }

    public boolean getErrorShown(){
        return this.errorShown;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorShown(boolean errorShown) {
        this.errorShown = errorShown;
    }

}
