package server;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.ApiConstants;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.StringConstants;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's own server (see AppServer): the region library and the
 * weather. A small made-up region set (two provinces, their cities and counties, plain codes)
 * served whole (PATH_ADDRESS, with its version check ENDPOINT_PATH) and by level
 * (URL_PROVINCE_LIST, then the places under one code, ADDRESS_QUERY_PATH); the weather of a county
 * (WEATHER_PATH), today and the next 14 days, is computed from its code and the date.
 */
public class RegionEndpoints {
    public static final int REGION_VERSION = 1;
    public static final int FORECAST_DAYS = 15;
    static final String[] WEATHER_TYPES = {"晴", "多云", "阴", "小雨"};
    static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * Province, then each city with its counties: "code name initial", counties comma-separated.
     */
    static final String[][] REGIONS = {
            {"110000 青山省 Q", "110100 青山市 Q", "110101 东湖县 D,110102 西岭县 X",
                    "110200 白河市 B", "110201 南坪县 N,110202 北塘县 B"},
            {"120000 绿水省 L", "120100 绿水市 L", "120101 上林县 S,120102 下溪县 X",
                    "120200 石桥市 S", "120201 云台县 Y,120202 竹园县 Z"},
    };

    /**
     * One place as the app's LocalAddrBean reads it: deep 0 province, 1 city, 2 county.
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

    public static class Version {
        public boolean needUpdate;
        public int newestVer = REGION_VERSION;
    }

    /**
     * The answer WeatherResBean reads: the county and its city, the forecast from today.
     */
    public static class CityInfo {
        public String city;
        @SerializedName("citykey")
        public String cityCode;
        public String parent;
        public String updateTime;
    }

    public static class Day {
        public String ymd;
        public String week;
        public String type;
        public String high;
        public String low;
    }

    public static class Weather {
        public String temperature;
        public List<Day> forecast = new ArrayList<>();
    }

    public static class WeatherAnswer {
        public CityInfo cityInfo = new CityInfo();
        public Weather weather = new Weather();
    }

    static List<Province> provinces() {
        List<Province> list = new ArrayList<>();
        for (String[] row : REGIONS) {
            Province province = new Province();
            province.currProvince = new Area(row[0], "0", 0);
            for (int i = 1; i + 1 < row.length; i += 2) {
                City city = new City();
                city.currCity = new Area(row[i], province.currProvince.code, 1);
                for (String county : row[i + 1].split(",")) {
                    city.district.add(new Area(county, city.currCity.code, 2));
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

    /**
     * The places whose parent is code: the provinces for "0".
     */
    static List<Area> children(String code) {
        List<Area> list = new ArrayList<>();
        for (Province province : provinces()) {
            if (province.currProvince.pid.equals(code)) {
                list.add(province.currProvince);
            }
            for (City city : province.city) {
                if (city.currCity.pid.equals(code)) {
                    list.add(city.currCity);
                }
                for (Area county : city.district) {
                    if (county.pid.equals(code)) {
                        list.add(county);
                    }
                }
            }
        }
        return list;
    }

    static JsonObject list(AppServer server, List<Area> areas) {
        JsonObject data = new JsonObject();
        data.add(Constants.KEY_LIST, server.gson.toJsonTree(areas));
        return data;
    }

    /**
     * A county's weather: the low from the code, the high some degrees above, the sky by the code;
     * each later day a little warmer (in a 3-day cycle) and the next sky.
     */
    static WeatherAnswer weather(String countyCode) throws AppServer.Failure {
        for (Province province : provinces()) {
            for (City city : province.city) {
                for (Area county : city.district) {
                    if (!county.code.equals(countyCode)) {
                        continue;
                    }
                    int code = Integer.parseInt(county.code);
                    int low = lowOf(code);
                    int high = highOf(code);
                    LocalDate today = LocalDate.now();
                    WeatherAnswer answer = new WeatherAnswer();
                    answer.cityInfo.city = county.fullName;
                    answer.cityInfo.cityCode = county.code;
                    answer.cityInfo.parent = city.currCity.fullName;
                    answer.cityInfo.updateTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
                    answer.weather.temperature = String.valueOf((low + high) / 2);
                    for (int i = 0; i < FORECAST_DAYS; i++) {
                        LocalDate date = today.plusDays(i);
                        Day day = new Day();
                        day.ymd = date.toString();
                        day.week = WEEK_DAYS[date.getDayOfWeek().getValue() - 1];
                        day.type = WEATHER_TYPES[(code + i) % WEATHER_TYPES.length];
                        day.high = high + i % 3 + "℃";
                        day.low = low + i % 3 + "℃";
                        answer.weather.forecast.add(day);
                    }
                    return answer;
                }
            }
        }
        throw new AppServer.Failure(AppServer.NO_DATA, "没有这个地区");
    }

    public static int lowOf(int countyCode) {
        return 5 + countyCode % 20;
    }

    public static int highOf(int countyCode) {
        return lowOf(countyCode) + 6 + countyCode % 5;
    }

    public static void register(AppServer server) {
        // The device's library version (KEY_TYPE_ID) against the server's.
        server.route(Constants.ENDPOINT_PATH, false, request -> {
            Version version = new Version();
            version.needUpdate = request.integer(Constants.KEY_TYPE_ID, 0) != REGION_VERSION;
            return version;
        });

        // The app names one path for the region library and for the confirm screen's default
        // delivery address; only the latter's request carries an account and its token.
        server.route(Constants.PATH_ADDRESS, false, request -> {
            if (request.headerAccount != null && !request.headerAccount.isEmpty()) {
                String phone = server.accounts.checkToken(request.headerAccount, request.headerToken);
                for (Mall.Address address : server.mall.addresses(phone)) {
                    if (address.isDefault == 1) {
                        return address;
                    }
                }
                throw new AppServer.Failure(AppServer.NO_DATA, "没有收货地址");
            }
            List<Province> provinces = provinces();
            JsonObject data = new JsonObject();
            data.addProperty(StringConstants.KEY_COUNT, count(provinces));
            data.add(Constants.KEY_LIST, server.gson.toJsonTree(provinces));
            return data;
        });

        server.route(Constants.URL_PROVINCE_LIST, false, request -> list(server, children("0")));

        server.route(ApiConstants.ADDRESS_QUERY_PATH, false,
                request -> list(server, children(request.string(ApiConstants.PARAM_ADDRESS))));

        server.route(Constants.WEATHER_PATH, false, request -> weather(request.string(Constants.KEY_COUNTY_CODE)));
    }
}
