/*
 * Draws one car marker on a Baidu map and glides it to each new position. The first position is
 * only stored as the start point. Each later position goes to moveCar, which turns the marker and
 * starts a 4-second linear Scroller over the offsets. The caller must call moving() repeatedly,
 * because only refreshCar redraws the marker, and nothing is drawn until the first move starts.
 */
package com.cynemex.passenger.module.order;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.passenger.R;

/**
 * 使用动画方式移动车辆
 */
public class DriverCarHandler {

	public static final int MOVE_TIME = 4000;

	private class Node {
		MarkerOptions mOverlayOptions;
		Scroller mScroller;
		Overlay mOverlay;
		LatLng animPosition;
		String key;
		long updateTime;
	}

	Node carNode;

	private MapView mMapView;

	public DriverCarHandler(com.baidu.mapapi.map.MapView mapView) {
		mMapView = mapView;
	}

	/**
	 * 设置车辆位置
	 *
	 * @param position
	 */
	public void setCarsPosition(LatLng position) {
		if (position != null) {
			Node node = createNode("0", new LatLng(position.latitude, position.longitude));
			node.updateTime = System.currentTimeMillis();
			if (carNode == null) {
				carNode = node;
			} else {
				moveCar(carNode, position);
			}
		}
	}

	/**
	 * 根据当前点和新的点设置方向并开始移动
	 *
	 * @param position
	 */
	private void moveCar(Node node, LatLng position) {
		LatLng curPos = node.mOverlayOptions.getPosition();
		// Offsets are scaled to ints in units of 1E-7 degrees for Scroller. Scroller x holds the
		// latitude delta and y the longitude delta, which refreshCar reads back the same way.
		int defY = (int) ((position.latitude - curPos.latitude) * 1E7); //增加的纬度
		int defX = (int) (( position.longitude - curPos.longitude) * 1E7); //增加的经度
		//获取上一个点的移动效果，判定是否已结束
		if (!node.mScroller.isFinished()) {
			node.mScroller.forceFinished(true);
		}
		//设置方向
		float rotate;
		if (defY == 0) {
			if (defX > 0) {
				rotate = 90;
			} else {
				rotate = -90;
			}
		} else {
			// Heading comes from the offset ratio. For example, defY 10 and defX 10 give atan(1),
			// which is 45 degrees, so -45, then -225 because defY is positive.
			rotate = -(float) (Math.atan(defX * 1.0f / defY) / Math.PI * 180);
			if (defY > 0) {
				rotate -= 180;
			}
		}
		node.mOverlayOptions.rotate(rotate);
		node.animPosition = node.mOverlayOptions.getPosition();
		// The hop starts from the last drawn position, and a running hop was cut short above, so
		// the car continues from where it stopped.
		node.mScroller.startScroll(0, 0, defY, defX, MOVE_TIME);
	}

	/**
	 * 刷新车辆移动
	 */
	public void moving() {
		if (carNode != null) {
			if (carNode.mScroller.computeScrollOffset()) {
				refreshCar(carNode);
			}
		}
	}

	private void refreshCar(Node node) {
		LatLng start = node.animPosition;
		Double x = start.latitude + node.mScroller.getCurrX() / 1E7F;
		Double y = start.longitude + node.mScroller.getCurrY() / 1E7F;
		node.mOverlayOptions.position(new LatLng(x, y));
		if (node.mOverlay != null) {
			// The old overlay is removed and a new one added on each frame, since only the options
			// object moves.
			node.mOverlay.remove();
		}
		node.mOverlay = mMapView.getMap().addOverlay(node.mOverlayOptions);
	}

	private Node createNode(String key, LatLng latLng) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_car);
		MarkerOptions option = new MarkerOptions().rotate(0).position(latLng).anchor(0.5f, 0.5f).icon(bitmap);
		Node node = new Node();
		node.key = key;
		node.mOverlayOptions = option;
		node.mScroller = new Scroller(mMapView.getContext(), new LinearInterpolator());
		return node;
	}

	public LatLng getCarPosition() {
		// Returns the start point of the latest hop, or null before the first move.
		return carNode == null ? null : carNode.animPosition;
	}
}
