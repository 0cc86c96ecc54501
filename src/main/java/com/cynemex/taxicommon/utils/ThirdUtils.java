/*
 * Broadcasts (what, obj) events to a process-wide list of ThirdListener objects, adding each
 * listener at most once.
 */
package com.cynemex.taxicommon.utils;

import java.util.ArrayList;
import java.util.List;

public class ThirdUtils {
    private ThirdUtils(){}

    private static ThirdUtils instance;
    public static ThirdUtils getInstance(){
        if (instance == null) {
            synchronized (ThirdUtils.class) {
                if (instance == null) {
                    instance = new ThirdUtils();
                }
            }
        }
        return instance;
    }

    List<ThirdListener> list=new ArrayList<>();
    public void addListener(ThirdListener lis){
        if(!list.contains(lis)){
            list.add(lis);
        }
    }
    public void removeListener(ThirdListener lis){
        if(list.contains(lis)){
            list.remove(lis);
        }
    }

    public void callback(int what,Object obj){
        // Indexing instead of an iterator lets a listener remove itself during its callback. With
        // [A, B], if A removes itself the list becomes [B], i drops back to -1, and B is still
        // called at index 0.
        for (int i=0;i<list.size();i++){
            ThirdListener lis=list.get(i);
            lis.callback(what,obj);
            if(!list.contains(lis)){
                i--;
            }
        }
    }

    public interface ThirdListener{
        void callback(int what,Object obj);
    }
}
