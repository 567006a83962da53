package caller;

import com.boco.soap.common.pojo.INeElement;

/** The caller's network element: a device name. */
public class NeElement implements INeElement {
	private final String name;

	public NeElement(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
