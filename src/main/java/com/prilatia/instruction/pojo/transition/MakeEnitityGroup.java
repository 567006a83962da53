package com.prilatia.instruction.pojo.transition;

import java.util.List;

/**
 * A group of make entities, assembled in list order.
 */
public class MakeEnitityGroup {
	private List<MakeEnitity> makeEnititys;

	public MakeEnitityGroup(List<MakeEnitity> makeEnititys) {
		this.makeEnititys = makeEnititys;
	}

	public List<MakeEnitity> getMakeEnititys() {
		return makeEnititys;
	}
}
