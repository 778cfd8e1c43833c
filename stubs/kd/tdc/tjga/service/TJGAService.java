// Replacement of tdc/tjga's remote ITJGAService: answers queryTjgaRecordByEmployeeId from the TJGA
// records that the host loads into it.
package kd.tdc.tjga.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TJGAService {

    private final Map<Object, String> judgements = new HashMap<>();

    public void addRecord(Long empJobRelId, String resoluteResJudge) {
        judgements.put(empJobRelId, resoluteResJudge);
    }

    public Map<String, Object> queryTjgaRecordByEmployeeId(Long employeeId, List<Map<String, Object>> params) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> param : params) {
            Object empJobRelId = param.get("empjobrelid");
            if (judgements.containsKey(empJobRelId)) {
                Map<String, Object> record = new HashMap<>(Map.of("empjobrelid", empJobRelId));
                record.put("resoluteResJudge", judgements.get(empJobRelId));
                data.add(record);
            }
        }
        return Map.of("isSuccess", true, "data", data);
    }
}
