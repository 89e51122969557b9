/*
 * Shows a console tool screen with two text fields and a button; pressing the button sends an
 * in-app local broadcast carrying the typed event and parameter. The view inflates its own layout
 * into itself, so the same object is both the tool and the view it returns, and console data
 * passed to it is ignored.
 */
package app.debug.console;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.taobao.tmoversea.android.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.debug.data.ConsoleData;

public class SchemaTestView extends ScrollView implements ConsoleTool, View.OnClickListener {
    public EditText schemaInput;
    public EditText schemaParamInput;
    public Button triggerButton;

    public SchemaTestView(final Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attach set to true makes this ScrollView the layout's parent, so the
        // lookups below must run after it.
        layoutInflater.inflate(R.layout.console_tools, this, true);
        schemaInput = (EditText) findViewById(R.id.schema_input);
        schemaParamInput = (EditText) findViewById(R.id.schema_param_input);
        triggerButton = (Button) findViewById(R.id.schema_trigger);
        // Broadcasts a PopLayer trigger built from the entered event and parameter
        triggerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                intent.putExtra("event", schemaInput.getText().toString());
                intent.putExtra("param", schemaParamInput.getText().toString());
                intent.putExtra("triggetSrouce", "console_test");
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process; the fields are read at click time, so empty fields send empty strings.
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
            }
        });

    }

    @Override
    public void handleEvent(final ConsoleData event) throws Throwable {

    }

    @Override
    public String getTitle() {
        return "\u534f\u8bae\u89e6\u53d1\u6d4b\u8bd5\u5de5\u5177";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(final View view) {

    }
}
