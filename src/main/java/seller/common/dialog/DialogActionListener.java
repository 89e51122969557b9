package seller.common.dialog;

/**
 * One instance serves both buttons; CommonDialog dismisses before onCancel but not before
 * onConfirm.
 */
public interface DialogActionListener {

    /**
     * 取消
     *
     * @param dialog 弹窗
     */
    void onCancel(CommonDialog dialog);

    /**
     * 确定
     *
     * @param dialog 弹窗
     */
    void onConfirm(CommonDialog dialog);
}
