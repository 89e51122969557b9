// Stand-in for a downloaded build of a dynamic template, for the few templates the template server
// here serves (resource templates/NAME.json): the data fields its texts show, in order, and the
// event its tap sends (the event handler's id and the data fields passed as its arguments). A
// template with no such file renders nothing, as before.
package app.pipeline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class TemplateFile {
    List<String> texts;
    Tap onTap;

    static final class Tap {
        long event;
        List<String> args;
    }

    /** The served build of the named template, or null when the server has none. */
    static TemplateFile find(String name) {
        if (name == null) return null;
        try (InputStream in = TemplateFile.class.getResourceAsStream("/templates/" + name + ".json")) {
            return in == null ? null : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), TemplateFile.class);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Shows the data's texts in the root view and sends the tap event to the engine's handler. */
    void render(final AppContext engine, final DXRootView rootView, Object data) {
        rootView.removeAllViews();
        if (!(data instanceof Map)) return;
        final Map<?, ?> fields = (Map<?, ?>) data;
        LinearLayout row = new LinearLayout(rootView.getContext());
        if (texts != null) {
            for (String field : texts) {
                Object value = fields.get(field);
                if (value == null || String.valueOf(value).isEmpty()) continue;
                TextView text = new TextView(rootView.getContext());
                text.setText(String.valueOf(value));
                int pad = Math.round(8 * rootView.getResources().getDisplayMetrics().density);
                text.setPadding(pad, pad, pad, pad);
                row.addView(text);
            }
        }
        rootView.addView(row);
        if (onTap == null) return;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] args = new Object[onTap.args == null ? 0 : onTap.args.size()];
                for (int i = 0; i < args.length; i++) args[i] = fields.get(onTap.args.get(i));
                engine.sendEvent(onTap.event, args, rootView);
            }
        });
    }
}
