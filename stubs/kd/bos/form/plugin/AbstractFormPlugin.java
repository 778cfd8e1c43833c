// Stand-in of the host form platform: a form plug-in bound to its view; the event hooks do nothing.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;

public class AbstractFormPlugin {

    private FormView view;

    public FormView getView() {
        return view;
    }

    public void setView(FormView view) {
        this.view = view;
    }

    public DataModel getModel() {
        return view.getModel();
    }

    public <T extends Control> T getControl(String key) {
        return view.getControl(key);
    }

    public void addClickListeners(String... keys) {
        for (String key : keys) {
            getControl(key).addClickListener(this::click);
        }
    }

    public void registerListener(EventObject e) {
    }

    public void click(EventObject evt) {
    }

    public void beforeBindData(EventObject e) {
    }
}
