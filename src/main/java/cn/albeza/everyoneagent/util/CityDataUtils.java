package cn.albeza.everyoneagent.util;

import android.content.Context;

import cn.albeza.everyoneagent.bean.Cityinfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, their cities and the cities' districts for the address pickers, read once from the
 * asset city.json. The three lists are index-aligned: getCities().get(p) holds the cities of
 * province p and getDistricts().get(p).get(c) the districts of city c. The name lookups read the
 * lists loaded by the get* calls before them.
 */
public class CityDataUtils {

    private static final String ASSET = "city.json";

    private static ArrayList<Cityinfo> provinces;
    private static ArrayList<ArrayList<Cityinfo>> cities;
    private static ArrayList<ArrayList<ArrayList<Cityinfo>>> districts;

    /**
     * One province of city.json: its name and cities, each city with its district names.
     */
    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }

    public static ArrayList<Cityinfo> getProvinces(Context context) {
        load(context);
        return provinces;
    }

    public static ArrayList<ArrayList<Cityinfo>> getCities(Context context) {
        load(context);
        return cities;
    }

    public static ArrayList<ArrayList<ArrayList<Cityinfo>>> getDistricts(Context context) {
        load(context);
        return districts;
    }

    public static String getProvinceText(int province) {
        return provinces.get(province).getName();
    }

    public static String getCityText(int province, int city) {
        return cities.get(province).get(city).getName();
    }

    public static String getDistrictText(int province, int city, int district) {
        return districts.get(province).get(city).get(district).getName();
    }

    /**
     * Province, city and district joined, e.g. 广东省广州市天河区.
     */
    public static String getFullAddress(int province, int city, int district) {
        return getProvinceText(province) + getCityText(province, city) + getDistrictText(province, city, district);
    }

    private static synchronized void load(Context context) {
        if (provinces != null) {
            return;
        }
        List<Province> data;
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("无法读取城市数据 " + ASSET, e);
        }
        ArrayList<Cityinfo> provinceList = new ArrayList<>();
        ArrayList<ArrayList<Cityinfo>> cityList = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<Cityinfo>>> districtList = new ArrayList<>();
        for (Province province : data) {
            provinceList.add(new Cityinfo(province.name));
            ArrayList<Cityinfo> provinceCities = new ArrayList<>();
            ArrayList<ArrayList<Cityinfo>> provinceDistricts = new ArrayList<>();
            for (City city : province.city) {
                provinceCities.add(new Cityinfo(city.name));
                ArrayList<Cityinfo> cityDistricts = new ArrayList<>();
                for (String area : city.area) {
                    cityDistricts.add(new Cityinfo(area));
                }
                provinceDistricts.add(cityDistricts);
            }
            cityList.add(provinceCities);
            districtList.add(provinceDistricts);
        }
        cities = cityList;
        districts = districtList;
        provinces = provinceList;
    }
}
