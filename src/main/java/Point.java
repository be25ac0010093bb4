/**
 * Holds a pair of int coordinates that are set in the constructor and only read afterwards.
 */
public final class Point {

	private int x;
	private int y;

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
