/*
 * Lists the service types, each with a fixed numeric index and a Chinese display name, and maps
 * either form back to a constant. Both lookups fall back to TAXI for unmatched input instead of
 * failing, so an unknown value silently becomes a taxi.
 */
package com.cynemex.taxicommon.data;

public enum CarType {
	CAR_POOLING(0, "拼车"),
	TAXI(1, "出租车"),
	SPECIAL(2, "专车"),
	BAO(3, "包车"),
	XIAOJIAN(4, "快递"),
	ZUCHE(5, "租车"),
	BUS(6, "公交"),
	YICHE(7, "医车");

	int index;
	String name;
	
	private CarType(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
	
	
	/**
	 * Matches the exact display text; any other text yields TAXI. A null desc throws
	 * NullPointerException, because a switch on a String dereferences it.
	 */
	public static CarType getCarType(String desc){
		CarType carType;
		switch (desc) {
		case "拼车":
			carType = CAR_POOLING;
			break;
		case "出租车":
			carType = CarType.TAXI;
			break;
		case "专车":
			carType = CarType.SPECIAL;
			break;
		case "包车":
			carType = CarType.BAO;
			break;
		case "快递":
			carType = CarType.XIAOJIAN;
			break;
		case "租车":
			carType = CarType.ZUCHE;
			break;
		case "公交":
			carType = CarType.BUS;
			break;
		case "医车":
			carType = CarType.YICHE;
			break;
		default:
			carType = CarType.TAXI;
			break;
		}
		return carType;
	}
	
	/**
	 * Maps 0 through 7 to the constant with that index, so 2 gives SPECIAL; any other value,
	 * negatives included, gives TAXI.
	 */
	public static CarType getCarType(int index){
		CarType carType;
		switch (index) {
		case 0:
			carType = CAR_POOLING;
			break; 
		case 1:
			carType = CarType.TAXI;
			break;
		case 2:
			carType = CarType.SPECIAL;
			break;
		case 3:
			carType = CarType.BAO;
			break;
		case 4:
			carType = CarType.XIAOJIAN;
			break;
		case 5:
			carType = CarType.ZUCHE;
			break;
		case 6:
			carType = CarType.BUS;
			break;
		case 7:
			carType = CarType.YICHE;
			break;
		default:
			carType = CarType.TAXI;
			break;
		}
		return carType;
	}
}
