/*
 * Row holder with a login button. Its click broadcasts a "login" event with no payload through
 * EventCenter, and any registered listener that observes "login" receives it.
 */
package shop.follow.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.tmoversea.android.R;

import shop.follow.event.EventCenter;

public class LoginViewHolder extends ShopViewHolder {
    public AppCompatTextView loginButton;

    public LoginViewHolder(View itemView) {
        super(itemView);
        loginButton = itemView.findViewById(R.id.login_btn);
    }

    @Override
    public void bind(Context context, Object dataObj, int position) {
        // Set again on each bind. The listener ignores the bound data and position.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter.getInstance().dispatchEvent("login");
            }
        });
    }
}
