package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

import static standin.StandInServer.obj;

/**
 * The school home (banners, hot categories, the free category's courses, hot courses)
 * and the courses of a type (0 = the hot courses). Data: school.json (free_nav is a category id;
 * home_size is how many courses each home section shows).
 */
public class SchoolRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        server.get("/school/home", req -> {
            JSONObject school = server.store.obj("school");
            int freeId = school.getIntValue("free_nav");
            JSONObject nav = null;
            for (Object o : school.getJSONArray("categories")) {
                if (((JSONObject) o).getIntValue("id") == freeId) {
                    nav = obj("id", freeId, "name", ((JSONObject) o).getString("title"));
                }
            }
            int size = school.getIntValue("home_size");
            return obj("top_ads", school.getJSONArray("banners"),
                    "hot_list", school.getJSONArray("categories"),
                    "free_nav", nav,
                    "free_list", first(courses(school, freeId), size),
                    "recommendation_list", first(courses(school, 0), size));
        });

        server.get("/school/courses", req -> courses(server.store.obj("school"), req.intParam("type", 0)));
    }

    /** The courses of this type; type 0: the hot ones. */
    private static JSONArray courses(JSONObject school, int type) {
        JSONArray list = new JSONArray();
        for (Object o : school.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            if (type == 0 ? c.getBooleanValue("hot") : c.getIntValue("type") == type) {
                list.add(c);
            }
        }
        return list;
    }

    private static JSONArray first(JSONArray list, int n) {
        return new JSONArray(list.subList(0, Math.min(n, list.size())));
    }
}
