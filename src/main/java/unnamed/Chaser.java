/*
 * Moves an animated actor from its start point toward a target in fixed-point steps, then plays an
 * idle animation at the target for the given duration before finishing. The constructor derives
 * two direction factors from the start and the target. update feeds them into accelerating X and Y
 * velocities, clamps them, and advances fixed-point positions that are converted into x and y on
 * each call. render shows the walk frames while moving and the idle frames once both coordinates
 * match the target.
 */
package unnamed;

public class Chaser extends unnamed.Actor
{
	int targetX;
	int targetY;
	
	Animation walkFrames;
	Animation idleFrames;

    public Chaser(int x, int y, int width, int height, int targetX, int targetY, 
                   Animation walkFrames, Animation idleFrames, int duration)
    {
        super(x, y, 25, 10, duration);
        this.targetX = targetX;
        this.targetY = targetY;
        this.walkFrames = walkFrames;
        this.idleFrames = idleFrames;
        Point p = new Point(targetX, targetY);
        this.target = p;
        fixedX = FixedMath.toFixed(this.x);
        fixedY = FixedMath.toFixed(this.y);
        // distances between the start position and the target, in fixed point
        int dest = FixedMath.sqrt(FixedMath.multiply(FixedMath.toFixed(this.x) - FixedMath.toFixed(p.x), FixedMath.toFixed(this.x) - FixedMath.toFixed(p.x)) + FixedMath.multiply(FixedMath.toFixed(this.y) - FixedMath.toFixed(p.y), FixedMath.toFixed(this.y) - FixedMath.toFixed(p.y)));
        int orig = dest;
        // dest is the straight-line distance. spanX is the horizontal distance only, because its
        // vertical term subtracts y from itself.
        int spanX = FixedMath.sqrt(FixedMath.multiply(FixedMath.toFixed(p.x) - FixedMath.toFixed(this.x), FixedMath.toFixed(p.x) - FixedMath.toFixed(this.x)) + FixedMath.multiply(FixedMath.toFixed(this.y) - FixedMath.toFixed(this.y), FixedMath.toFixed(this.y) - FixedMath.toFixed(this.y)));
        // The branches only choose signs. In each branch offsetX is plus or minus one, since orig
        // equals dest, and offsetY is plus or minus spanX over dest. For a start at 0,0 and a
        // target at 30,40, dest is 50 and spanX is 30, so the branch for x and y both below the
        // target gives offsetX -1 and offsetY 0.6.
        if(this.x < p.x && this.y == p.y)
        {
            offsetX = FixedMath.divide(orig, dest);
            offsetY = FixedMath.divide(spanX, dest);
        } else
        if(this.x > p.x && this.y == p.y)
        {
            offsetY = FixedMath.divide(-spanX, dest);
            offsetX = FixedMath.divide(orig, dest);
        } else
        if(this.x == p.x && this.y >= p.y)
        {
            offsetY = FixedMath.divide(spanX, dest);
            offsetX = FixedMath.divide(orig, dest);
        } else
        if(this.x == p.x && this.y <= p.y)
        {
            offsetY = FixedMath.divide(spanX, dest);
            offsetX = FixedMath.divide(-orig, dest);
        } else
        if(this.x < p.x && this.y > p.y)
        {
            offsetX = FixedMath.divide(orig, dest);
            offsetY = FixedMath.divide(spanX, dest);
        } else
        if(this.x > p.x && this.y > p.y)
        {
            offsetX = FixedMath.divide(orig, dest);
            offsetY = FixedMath.divide(-spanX, dest);
        } else
        if(this.x < p.x && this.y < p.y)
        {
            offsetX = FixedMath.divide(-orig, dest);
            offsetY = FixedMath.divide(spanX, dest);
        } else
        if(this.x > p.x && this.y < p.y)
        {
            offsetX = FixedMath.divide(-orig, dest);
            offsetY = FixedMath.divide(-spanX, dest);
        }
    }

    public void update(int deltaTime)
    {
        if(finished) return;
        if(x != targetX || y != targetY)
        {
            walkFrames.update();
            if(target.x != x)
            {
                // The X velocity grows by speedFactor times deltaTime times offsetY on each call;
                // the Y axis below uses the negated offsetX instead. In the 0,0 to 30,40 example
                // both accelerations are positive: 0.6 and 1 times speedFactor per unit of
                // deltaTime.
                int step = FixedMath.multiply(FixedMath.multiply(speedFactor, FixedMath.toFixed(deltaTime)), offsetY);
                velocityX = FixedMath.add(velocityX, step);
                // When the velocity passes maxSpeed in either direction, it is replaced by
                // maxSpeed times deltaTime with the same sign, not by maxSpeed itself.
                if(velocityX > maxSpeed)
                    velocityX = FixedMath.multiply(maxSpeed, FixedMath.toFixed(deltaTime));
                else
                if(velocityX < -maxSpeed)
                    velocityX = -FixedMath.multiply(maxSpeed, FixedMath.toFixed(deltaTime));
                // If the next step would reach or pass target.x, the position moves by exactly one
                // pixel instead. The actor therefore closes the last gap one pixel per call.
                if(velocityX < 0)
                {
                    if(FixedMath.toInt(FixedMath.add(fixedX, velocityX)) > target.x)
                        fixedX = FixedMath.add(fixedX, velocityX);
                    else
                        fixedX = FixedMath.add(fixedX, FixedMath.toFixed(-1));
                } else
                if(FixedMath.toInt(FixedMath.add(fixedX, velocityX)) < target.x)
                    fixedX = FixedMath.add(fixedX, velocityX);
                else
                    fixedX = FixedMath.add(fixedX, FixedMath.toFixed(1));
                x = FixedMath.toInt(fixedX);
            }
            if(target.y != y)
            {
                int step = FixedMath.multiply(FixedMath.multiply(speedFactor, FixedMath.toFixed(deltaTime)), -offsetX);
                velocityY = FixedMath.add(velocityY, step);
                if(velocityY > maxSpeed)
                    velocityY = FixedMath.multiply(maxSpeed, FixedMath.toFixed(deltaTime));
                else
                if(velocityY < -maxSpeed)
                    velocityY = -FixedMath.multiply(maxSpeed, FixedMath.toFixed(deltaTime));
                if(velocityY < 0)
                {
                    if(FixedMath.toInt(FixedMath.add(fixedY, velocityY)) > target.y)
                        fixedY = FixedMath.add(fixedY, velocityY);
                    else
                        fixedY = FixedMath.add(fixedY, FixedMath.toFixed(-1));
                } else
                if(FixedMath.toInt(FixedMath.add(fixedY, velocityY)) < target.y)
                    fixedY = FixedMath.add(fixedY, velocityY);
                else
                    fixedY = FixedMath.add(fixedY, FixedMath.toFixed(1));
                y = FixedMath.toInt(fixedY);
            }
        } else
        {
            idleFrames.update();
            // Idle time starts counting only once both coordinates equal the target. finished is
            // set on the first call where the count exceeds fullDuration.
            elapsedTime += deltaTime;
            if(elapsedTime > fullDuration)
                finished = true;
        }
    }

    public void render(GraphicsContext c, int xOfs, int yOfs) {
        if(finished) return;
        if(x != targetX || y != targetY)
        {
            walkFrames.draw(c, x - xOfs, y - yOfs, true);
            return;
        } else
        {
            idleFrames.draw(c, x - xOfs, y - yOfs, true);
            return;
        }
    }

	private int offsetX;
	private int offsetY;
	/**
	 * maxSpeed and speedFactor are both 80 divided by 1000 in FixedMath units, which is 0.08.
	 */
	public int maxSpeed = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
	private int velocityY;
	private int velocityX;
	public int speedFactor = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
	private Point target;
	private int fixedY;
	/**
	 * fixedX and fixedY keep the fractional position between calls; x and y are only their integer
	 * conversions.
	 */
	private int fixedX;
	private int elapsedTime = 0;

}
