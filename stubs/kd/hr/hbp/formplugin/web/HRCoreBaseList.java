// Stand-in of the HR base platform: base of the HR list plug-ins.
package kd.hr.hbp.formplugin.web;

import kd.bos.list.plugin.AbstractListPlugin;

public class HRCoreBaseList extends AbstractListPlugin {
}
