/*
 * Loads the traffic sign catalogue into static lists and hands those lists out through static
 * getters. initTrafficData reads a JSON array of seven sections, taken from online config or else
 * from a bundled asset, and parses it off the main thread. It then posts a title/count list and a
 * cover list back through the callback. The getters return null until a load has assigned them,
 * and each later load replaces the flat lists but clears and refills the grouped list in place.
 */
package com.common.model;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.common.bis.agent.ThreadPool;
import com.common.bis.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficSignsList {
    private static final Gson mapper = new Gson();
    public static final String prefix_trafficSigns = "https://cdn.signs-host.example/traffic/";
    /**
     * Grouped signs from section 1. The same list object is reused across loads, so a reference
     * obtained from getAllList also sees later reloads.
     */
    private static List<TrafficSignsAllModel> trafficSignsAllModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsNewRulesModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsGestureModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsAccidentsModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsInstrumentModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsFunctionKeyModelList;
    private static ArrayList<TrafficSignsModel> trafficSignsColorBlindnessModelList;

    public static List<TrafficSignsAllModel> getAllList() {
        return trafficSignsAllModelList;
    }

    public static ArrayList<TrafficSignsModel> getNewRuleList() {
        return trafficSignsNewRulesModelList;
    }

    public static ArrayList<TrafficSignsModel> getGestureList() {
        return trafficSignsGestureModelList;
    }

    public static ArrayList<TrafficSignsModel> getAccidentsList() {
        return trafficSignsAccidentsModelList;
    }

    public static ArrayList<TrafficSignsModel> getInstrumentsList() {
        return trafficSignsInstrumentModelList;
    }

    public static ArrayList<TrafficSignsModel> getFunctionKeysList() {
        return trafficSignsFunctionKeyModelList;
    }

    public static ArrayList<TrafficSignsModel> getColorBlindnessList() {
        return trafficSignsColorBlindnessModelList;
    }

    /**
     * Runs the whole parse on the shared ThreadPool and reports back with view.post, so either
     * callback method runs on the thread that owns the view.
     */
    public static void initTrafficData(View view, TrafficDataCallback callback) {
        ThreadPool.getInstance().execute(() -> {
            try {
                ArrayList<Pair<String, Integer>> titleList = new ArrayList<>();
                ArrayList<String> covers = new ArrayList<>();
                // A non-empty online value for jk_mark_all_v1 takes priority. Otherwise the
                // bundled data/jk_mark_all.txt asset is read, so that bundled file is the offline
                // fallback.
                String param = CyOnlineParams.getInstance().getConfigParam("jk_mark_all_v1");
                String json = "";
                if (TextUtils.isEmpty(param)) {
                    json = FileUtils.convertStream2String(view.getResources().getAssets().open("data/jk_mark_all.txt"));
                } else {
                    json = param;
                }
                JSONArray jsonArray = new JSONArray(json);
                Type type = new TypeToken<List<TrafficSignsModel>>() {
                }.getType();
                // Section order is fixed by index: 0 new rules, 1 grouped, 2 instruments, 3
                // function keys, 4 gestures, 5 accidents, 6 colour blindness. If a section or its
                // dataSource is missing, optJSONObject or optJSONArray returns null, the chained
                // call throws, and control lands in the catch.
                trafficSignsNewRulesModelList = mapper.fromJson(jsonArray.optJSONObject(0).optJSONArray("dataSource").toString(), type);
                // titleList and covers grow in the same section order, so index i in each list
                // refers to section i.
                titleList.add(new Pair<>(jsonArray.optJSONObject(0).optString("title"), trafficSignsNewRulesModelList.size()));
                covers.add(jsonArray.optJSONObject(0).optString("cover"));
                // Created once and cleared on every load, so entries from a previous load never
                // mix with the new ones.
                if (trafficSignsAllModelList == null) {
                    trafficSignsAllModelList = new ArrayList<>();
                }
                trafficSignsAllModelList.clear();
                int allSize = 0;
                // Section 1 holds groups rather than flat signs, so each group is parsed into its
                // own TrafficSignsAllModel.
                String dataSource = jsonArray.optJSONObject(1).optJSONArray("dataSource").toString();
                if (!TextUtils.isEmpty(dataSource)) {
                    JSONArray allJsonArray = new JSONArray(dataSource);
                    if (allJsonArray.length() > 0) {
                        for (int i = 0; i < allJsonArray.length(); i++) {
                            JSONObject jsonObject = allJsonArray.optJSONObject(i);
                            TrafficSignsAllModel trafficSignsBean = mapper.fromJson(jsonObject.toString(), TrafficSignsAllModel.class);
                            // The count reported for this section is the total number of signs
                            // across all groups. For example, groups of 3 and 5 signs give allSize
                            // 8, not the group count 2.
                            allSize += trafficSignsBean.getList().size();
                            trafficSignsAllModelList.add(trafficSignsBean);
                        }
                    }
                }
                titleList.add(new Pair<>(jsonArray.optJSONObject(1).optString("title"), allSize));
                covers.add(jsonArray.optJSONObject(1).optString("cover"));
                trafficSignsInstrumentModelList = mapper.fromJson(jsonArray.optJSONObject(2).optJSONArray("dataSource").toString(), type);
                titleList.add(new Pair<>(jsonArray.optJSONObject(2).optString("title"), trafficSignsInstrumentModelList.size()));
                covers.add(jsonArray.optJSONObject(2).optString("cover"));
                trafficSignsFunctionKeyModelList = mapper.fromJson(jsonArray.optJSONObject(3).optJSONArray("dataSource").toString(), type);
                titleList.add(new Pair<>(jsonArray.optJSONObject(3).optString("title"), trafficSignsFunctionKeyModelList.size()));
                covers.add(jsonArray.optJSONObject(3).optString("cover"));
                trafficSignsGestureModelList = mapper.fromJson(jsonArray.optJSONObject(4).optJSONArray("dataSource").toString(), type);
                titleList.add(new Pair<>(jsonArray.optJSONObject(4).optString("title"), trafficSignsGestureModelList.size()));
                covers.add(jsonArray.optJSONObject(4).optString("cover"));
                trafficSignsAccidentsModelList = mapper.fromJson(jsonArray.optJSONObject(5).optJSONArray("dataSource").toString(), type);
                titleList.add(new Pair<>(jsonArray.optJSONObject(5).optString("title"), trafficSignsAccidentsModelList.size()));
                covers.add(jsonArray.optJSONObject(5).optString("cover"));
                trafficSignsColorBlindnessModelList = mapper.fromJson(jsonArray.optJSONObject(6).optJSONArray("dataSource").toString(), type);
                titleList.add(new Pair<>(jsonArray.optJSONObject(6).optString("title"), trafficSignsColorBlindnessModelList.size()));
                covers.add(jsonArray.optJSONObject(6).optString("cover"));

                // Every list is assigned before this post, so the callback can read them through
                // the getters.
                view.post(() -> callback.onDataReady(titleList, covers));

            } catch (Exception e) {
                // Any failure ends here, whether from a bad asset, malformed JSON or a missing
                // section. Lists assigned before the failure keep their new values.
                e.printStackTrace();
                view.post(() -> callback.onDataFail());
            }
        });
    }


    public static String getPrefixTrafficSigns() {
        return prefix_trafficSigns;
    }

    public interface TrafficDataCallback {
        void onDataReady(ArrayList<Pair<String, Integer>> titleList, ArrayList<String> covers);

        void onDataFail();
    }
}
