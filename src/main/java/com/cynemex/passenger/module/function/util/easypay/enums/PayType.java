/*
 * Names four payable order kinds, each with an integer code; toString returns that code as text,
 * so BusCard prints as "2".
 */
package com.cynemex.passenger.module.function.util.easypay.enums;

public enum PayType {
  ZuChe(0),
  BusTicket(1),
  BusCard(2),
  BusTicketCard(3);

  int payType;

  PayType(int payType) {
    this.payType = payType;
  }

  @Override
  public String toString() {
    String s = payType + "";
    return s;
  }
}
