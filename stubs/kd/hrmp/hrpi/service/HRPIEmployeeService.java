// Replacement of hrpi's remote IHRPIEmployeeService: answers listEmpJobRel from the job relations
// that the host loads into it.
package kd.hrmp.hrpi.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRPIEmployeeService {

    private final Map<Long, List<Map<String, Object>>> empJobRels = new HashMap<>();

    /**
     * Adds a job relation of the employee; a non-null chgActionId becomes its chgmode "0" change.
     */
    public void addEmpJobRel(Long employeeId, Long id, Date startDate, Long chgActionId) {
        ArrayList<HashMap<String, Object>> chgInfos = new ArrayList<>();
        if (chgActionId != null) {
            HashMap<String, Object> chgInfo = new HashMap<>();
            chgInfo.put("chgmode", "0");
            chgInfo.put("chgaction_id", chgActionId);
            chgInfos.add(chgInfo);
        }
        Map<String, Object> empJobRel = new HashMap<>();
        empJobRel.put("id", id);
        empJobRel.put("startdate", startDate);
        empJobRel.put("chgInfos", chgInfos);
        empJobRels.computeIfAbsent(employeeId, key -> new ArrayList<>()).add(empJobRel);
    }

    public Map<String, Object> listEmpJobRel(List<Long> employeeIds) {
        Map<Long, List<Map<String, Object>>> data = new HashMap<>();
        for (Long employeeId : employeeIds) {
            if (empJobRels.containsKey(employeeId)) {
                data.put(employeeId, empJobRels.get(employeeId));
            }
        }
        return Map.of("success", true, "data", data);
    }
}
