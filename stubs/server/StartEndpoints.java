package server;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.StringConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's own server (see AppServer): what the app asks at its start.
 * The region library's version check (ENDPOINT_PATH), the whole library (PATH_ADDRESS: a few
 * provinces, their cities and districts), and the start report (SAVE_BILL_PATH, answer unread).
 */
public class StartEndpoints {
    public static final int REGION_VERSION = 1;

    /**
     * Province, then each city with its districts: "code name initial", districts comma-separated.
     */
    static final String[][] REGIONS = {
            {"110000 北京市 B", "110100 北京市 B", "110101 东城区 D,110102 西城区 X,110105 朝阳区 C,110106 丰台区 F,"
                    + "110107 石景山区 S,110108 海淀区 H,110109 门头沟区 M,110111 房山区 F,110112 通州区 T,110113 顺义区 S,"
                    + "110114 昌平区 C,110115 大兴区 D,110116 怀柔区 H,110117 平谷区 P,110118 密云区 M,110119 延庆区 Y"},
            {"120000 天津市 T", "120100 天津市 T", "120101 和平区 H,120102 河东区 H,120103 河西区 H,120104 南开区 N,"
                    + "120105 河北区 H,120106 红桥区 H,120110 东丽区 D,120111 西青区 X,120112 津南区 J,120113 北辰区 B,"
                    + "120114 武清区 W,120115 宝坻区 B,120116 滨海新区 B,120117 宁河区 N,120118 静海区 J,120119 蓟州区 J"},
            {"310000 上海市 S", "310100 上海市 S", "310101 黄浦区 H,310104 徐汇区 X,310105 长宁区 C,310106 静安区 J,"
                    + "310107 普陀区 P,310109 虹口区 H,310110 杨浦区 Y,310112 闵行区 M,310113 宝山区 B,310114 嘉定区 J,"
                    + "310115 浦东新区 P,310116 金山区 J,310117 松江区 S,310118 青浦区 Q,310120 奉贤区 F,310151 崇明区 C"},
            {"320000 江苏省 J", "320100 南京市 N", "320102 玄武区 X,320104 秦淮区 Q,320105 建邺区 J,320106 鼓楼区 G,"
                    + "320111 浦口区 P,320113 栖霞区 Q,320114 雨花台区 Y,320115 江宁区 J,320116 六合区 L,320117 溧水区 L,"
                    + "320118 高淳区 G"},
            {"330000 浙江省 Z", "330100 杭州市 H", "330102 上城区 S,330105 拱墅区 G,330106 西湖区 X,330108 滨江区 B,"
                    + "330109 萧山区 X,330110 余杭区 Y,330111 富阳区 F,330112 临安区 L,330113 临平区 L,330114 钱塘区 Q,"
                    + "330122 桐庐县 T,330127 淳安县 C,330182 建德市 J"},
            {"440000 广东省 G", "440100 广州市 G", "440103 荔湾区 L,440104 越秀区 Y,440105 海珠区 H,440106 天河区 T,"
                    + "440111 白云区 B,440112 黄埔区 H,440113 番禺区 P,440114 花都区 H,440115 南沙区 N,440117 从化区 C,"
                    + "440118 增城区 Z", "440300 深圳市 S", "440303 罗湖区 L,440304 福田区 F,440305 南山区 N,440306 宝安区 B,"
                    + "440307 龙岗区 L,440308 盐田区 Y,440309 龙华区 L,440310 坪山区 P,440311 光明区 G"},
    };

    /**
     * One place as the app's LocalAddrBean reads it: deep 0 province, 1 city, 2 district.
     */
    public static class Area {
        @SerializedName("id")
        public String code;
        public String name;
        public String pid;
        public String pinyin = "";
        @SerializedName("pinyinCap")
        public String firstLetter;
        @SerializedName("extName")
        public String fullName;
        @SerializedName("weatherCode")
        public String weatherId;
        public int type;
        public int deep;
        public int status;

        Area(String entry, String pid, int deep) {
            String[] parts = entry.trim().split(" ");
            this.code = parts[0];
            this.name = parts[1];
            this.fullName = parts[1];
            this.firstLetter = parts[2];
            this.weatherId = parts[0];
            this.pid = pid;
            this.deep = deep;
        }
    }

    public static class City {
        public Area currCity;
        public List<Area> district = new ArrayList<>();
    }

    public static class Province {
        public Area currProvince;
        public List<City> city = new ArrayList<>();
    }

    static List<Province> provinces() {
        List<Province> list = new ArrayList<>();
        for (String[] row : REGIONS) {
            Province province = new Province();
            province.currProvince = new Area(row[0], "0", 0);
            for (int i = 1; i + 1 < row.length; i += 2) {
                City city = new City();
                city.currCity = new Area(row[i], province.currProvince.code, 1);
                for (String district : row[i + 1].split(",")) {
                    city.district.add(new Area(district, city.currCity.code, 2));
                }
                province.city.add(city);
            }
            list.add(province);
        }
        return list;
    }

    static int count(List<Province> provinces) {
        int count = 0;
        for (Province province : provinces) {
            count++;
            for (City city : province.city) {
                count += 1 + city.district.size();
            }
        }
        return count;
    }

    public static class Version {
        public boolean needUpdate;
        public int newestVer = REGION_VERSION;
    }

    public static void register(AppServer server) {
        // The device's library version (KEY_TYPE_ID) against the server's.
        server.route(Constants.ENDPOINT_PATH, false, request -> {
            Version version = new Version();
            version.needUpdate = request.integer(Constants.KEY_TYPE_ID, 0) != REGION_VERSION;
            return version;
        });

        server.route(Constants.PATH_ADDRESS, false, request -> {
            List<Province> provinces = provinces();
            JsonObject data = new JsonObject();
            data.addProperty(StringConstants.KEY_COUNT, count(provinces));
            data.add(Constants.KEY_LIST, server.gson.toJsonTree(provinces));
            return data;
        });

        server.route(Constants.SAVE_BILL_PATH, false, request -> null);
    }
}
