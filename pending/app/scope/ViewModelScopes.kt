package app.scope

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/**
 * [CoroutineScope] stored as a tag on this [ViewModel].
 *
 * This scope is bound to [Dispatchers.Main]
 */
public val ViewModel.viewModelScope: CoroutineScope
    get() {
        // Reuses the scope stored under JOB_KEY, so repeated calls share one scope.
        val scope: CoroutineScope? = getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        // setTagIfAbsent keeps an earlier stored scope; SupervisorJob stops one child's failure
        // cancelling siblings.
        return setTagIfAbsent(JOB_KEY,
                CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
    }
