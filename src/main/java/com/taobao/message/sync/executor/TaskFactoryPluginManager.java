/*
 * Splits an ordered list of BizModels into consecutive runs that one registered factory accepts,
 * and asks that factory to build tasks for each run, keeping input order. Factories are tried in
 * registration order, and the first one that accepts a model starts a run. Each created task is
 * stamped with the namespace, account and data type, and is given its run's model list.
 */
package com.taobao.message.sync.executor;

import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class TaskFactoryPluginManager {

    public static final String TAG = "TaskFactoryPluginManager";

    /**
     * Registration order decides which factory wins when several accept the same model.
     */
    public List<BaseTaskFactory> taskFactories = new ArrayList<>();


    public List<BaseTask> getTasks(int namespace, int accountType, String accountId, String syncDataType,
                                   List<BizModel> bizModels) {
        // Returns null rather than an empty list here, which TaskExecutor treats as nothing to do.
        if (bizModels == null || bizModels.isEmpty()) {
            return null;
        }

        //当前匹配的taskFactory
        BaseTaskFactory taskFactory = null;
        //task factory匹配的数据model
        List<BizModel> taskFactoryMatchedBizModels = new ArrayList<>();

        List<BaseTask> result = new ArrayList<>(bizModels.size());

        for (BizModel bizModel : bizModels) {
            // While a run is open, the current factory keeps the next model if it accepts it, even
            // when an earlier-registered factory would also accept it.
            if (taskFactory != null) {
                if (taskFactory.isSupportType(namespace, accountType, accountId, bizModel)) {
                    //可以组装成一组
                    taskFactoryMatchedBizModels.add(bizModel);
                    continue;
                } else {
                    // The run ends here. Every task built from it shares the same model list
                    // object.
                    List<BaseTask> tasks = taskFactory.createTasks(taskFactoryMatchedBizModels);
                    if (tasks != null && !tasks.isEmpty()) {
                        for (BaseTask task : tasks) {
                            task.setNamespace(namespace);
                            task.setAccountType(accountType);
                            task.setAccountId(accountId);
                            task.setSyncDataType(syncDataType);
                            task.setBizModels(taskFactoryMatchedBizModels);
                        }
                        result.addAll(tasks);
                    }
                    // A new list is made instead of clearing the old one, because tasks just built
                    // still hold the old list.
                    taskFactoryMatchedBizModels = new ArrayList<>();
                    taskFactory = null;
                }
            }
            //找到特定的taskFactory来处理
            for (BaseTaskFactory taskFactory1 : this.taskFactories) {
                if (taskFactory1.isSupportType(namespace, accountType, accountId, bizModel)) {
                    taskFactory = taskFactory1;
                    break;
                }
            }
            //如果有taskFactory可以处理，就将当前biz model加入到taskFactoryMatchedBizModels
            if (taskFactory != null) {
                taskFactoryMatchedBizModels.add(bizModel);
            }
        }

        // Flushes the last open run, which the loop never closes.
        if (taskFactory != null && !taskFactoryMatchedBizModels.isEmpty()) {
            List<BaseTask> tasks = taskFactory.createTasks(taskFactoryMatchedBizModels);
            if (tasks != null && !tasks.isEmpty()) {
                for (BaseTask task : tasks) {
                    task.setNamespace(namespace);
                    task.setAccountType(accountType);
                    task.setAccountId(accountId);
                    task.setSyncDataType(syncDataType);
                    task.setBizModels(taskFactoryMatchedBizModels);
                }
                result.addAll(tasks);
            }
        }
        return result;
    }


    /**
     * Null is ignored; adding the same factory twice is not prevented.
     */
    public void registerTaskFactory(BaseTaskFactory taskFactory) {
        if (taskFactory == null) {
            return;
        }
        taskFactories.add(taskFactory);
    }
}
