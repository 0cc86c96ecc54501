/*
 * Reads a configuration document from a stream with Android's XML pull parser and builds one
 * MyConfig from it. The config start tag creates the object. The open, title, host and pic start
 * tags each step once onto their text and store it on that object. Every other event is passed
 * over, and parse returns the object made by the last config tag, or null when none appeared.
 */
package com.cynemex.taxicommon.utils.androidconfig;

import android.util.Xml;

import com.cynemex.taxicommon.data.entity.MyConfig;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class PullConfigParser implements ConfigParser {
    @Override
    public MyConfig parse(InputStream is) throws Exception {
        // Stays null if the stream has no config element; a second config element replaces the
        // object and drops the fields read before it.
        MyConfig myConfig = null;
        // 由android.util.Xml创建一个XmlPullParser 的实例
        XmlPullParser parser = Xml.newPullParser();

        // 设置输入流编码，并指定输入流
        parser.setInput(is, "UTF-8");

        // 获取事件类型
        int eventType = parser.getEventType();

        // 通过循环遍历事件，直到文档结束
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:// 文档开始
                    break;
                case XmlPullParser.START_TAG:// 开始元素
                    if (parser.getName().equals("config")) { // 当元素名字为“config”时，实例化一个新的MyConfig类
                        myConfig = new MyConfig();
                    } else if (parser.getName().equals("open")) { // 下面四个if判断，读取MyConfig的各个标签，parser.next()得到值
                        // next() steps from the start tag onto its text; non-numeric text such as
                        // "yes" makes Integer.valueOf throw NumberFormatException, which leaves
                        // parse.
                        parser.next();
                        myConfig.setOpen(Integer.valueOf(parser.getText()));
                    } else if (parser.getName().equals("title")) {
                        parser.next();
                        myConfig.setTitle(parser.getText());
                    } else if (parser.getName().equals("host")) {
                        parser.next();
                        myConfig.setHost(parser.getText());
                    } else if (parser.getName().equals("pic")) {
                        parser.next();
                        myConfig.setPic(parser.getText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }

        return myConfig;


    }

    @Override
    public String serialize(MyConfig config) throws Exception {
        return null;
    }
}
