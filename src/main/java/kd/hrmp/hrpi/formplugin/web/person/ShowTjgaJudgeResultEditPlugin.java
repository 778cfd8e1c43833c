/*
 * Fills the popup opened from the job relation list by copying the content custom parameter into
 * the text field.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import java.util.EventObject;

import kd.bos.form.FormShowParameter;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;

public class ShowTjgaJudgeResultEditPlugin extends HRDataBaseEdit {

    /**
     * 绑定数据前将传入的判定结果显示到文本字段
     *
     * @param e {@link EventObject}
     *
     */
    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        FormShowParameter formShowParameter = getView().getFormShowParameter();
        Object content = formShowParameter.getCustomParam("content");
        // Without a content parameter, setValue is skipped and text keeps its default.
        if (content != null) {
            this.getModel().setValue("text", content);
        }
    }
}
