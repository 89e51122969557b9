package g.r.j.t.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.taobao.global.myaccount.tab.vo.UpdateData;
import com.taobao.login4android.Login;

import app.scope.f0;
import app.scope.g0;
import app.scope.t_2;

import myaccount.tab.data.HomeTemplateUseCase;
import myaccount.tab.data.LogisticsCardUseCase;
import myaccount.tab.data.UpdateDataUseCase;

import app.myaccount.tab.model.TabData;
import app.data.api.Result;

public class MyAccountViewModel extends f0 {

  public final HomeTemplateUseCase accountRepository = new HomeTemplateUseCase();
  // Constructed but not kept.
  {
    new LogisticsCardUseCase();
  }
  public LiveData<Result<TabData>> currentSource;
  public final UpdateDataUseCase logisticsRepository = new UpdateDataUseCase();

  public final t_2<Result<TabData>> accountData = new t_2<>();
  public final t_2<Result<LogisticsCardItem>> logisticsData = new t_2<>();
  public final t_2<Result<UpdateData>> updateData = new t_2<>();

  public void refreshUpdate() {
    // Update data is fetched only when a user ID is present, so a logged-out user gets no fetch
    // and updateData keeps its last value.
    if (!TextUtils.isEmpty(Login.getUserId())) {
      logisticsRepository.fetchUpdate(null, updateData, g0.a(this));
    }
  }

  /**
   * Chooses the remote or cached template load and makes it the current source for accountData.
   */
  public void switchSource(boolean remote) {
    LiveData<Result<TabData>> newSource;
    if (remote) {
      newSource = accountRepository.loadFromRemote(null, g0.a(this));
    } else {
      newSource = accountRepository.loadFromCache(null, g0.a(this));
    }
    // Null results are dropped here and never reach accountData.
    accountData.q(newSource, result -> {
      if (result == null) {
        return;
      }
      accountData.p(result);
    });
    // The new source is registered before the previous one is passed on, and currentSource is
    // replaced last so the next switch handles this source.
    LiveData<Result<TabData>> source = currentSource;
    if (source != null) {
      accountData.r(source);
    }
    currentSource = newSource;
  }
}
