/*
 * Recognises share short links and turns them back into their content. `isValid` checks a link
 * against one regular expression. `observeResult` starts the decode call through
 * `ShortLinkRepository` on the global coroutine scope and passes on only the decoded content.
 */
package share.shortlink;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.data.api.Result;
import app.data.api.DefaultApiUseCase;
import com.taobao.global.share.shortlink.DecodeResponse;
import com.tmall.falsework.interactor.Status;
import kotlinx.coroutines.GlobalScope;
import share.model.ShareDataSource;

import java.util.regex.Pattern;

public class ShortLinkResolver implements ShareDataSource {

    public final Pattern urlPattern;

    public ShortLinkResolver() {
        urlPattern = Pattern.compile("^http[s]{0,1}://(s|pre-s|s.ovs).(taobao|tmall).(tw|net|test)/{1,2}([0-9a-zA-Z]\\.){0,1}([0-9a-zA-Z]{1,10})([?|#][\\s\\S]*){0,1}$");

    }

    @Override
    public boolean isValid(String link) {
        // matches() must cover the whole link, so any extra path segment after the code makes the
        // link invalid.
        return urlPattern.matcher(link).matches();
    }

    @Override
    public LiveData<String> observeResult(String link) {
        // A fresh `MediatorLiveData` and use case are made on each call, so separate links never
        // share state.
        MediatorLiveData<String> liveData = new MediatorLiveData<>();
        DefaultApiUseCase<String, DecodeResponse> apiEvent = new DefaultApiUseCase<>(new ShortLinkRepository());
        liveData.addSource(apiEvent.execute(link, GlobalScope.INSTANCE), new Observer<Result<DecodeResponse>>() {
            @Override
            public void onChanged(Result<DecodeResponse> response) {
                // A null result and an error both post null. A success with no data also posts
                // null. Any other status, such as one still in progress, posts nothing.
                if (response == null) {
                    liveData.setValue(null);
                } else if (response.getStatus() == Status.SUCCESS) {
                    DecodeResponse data = response.getData();
                    liveData.setValue(data != null ? data.content : null);
                } else if (response.getStatus() == Status.ERROR) {
                    liveData.setValue(null);
                }
            }
        });
        return liveData;
    }

}
