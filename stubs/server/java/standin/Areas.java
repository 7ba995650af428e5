package standin;

/**
 * The route classes of every area. An area replaces its own comment line with one line, e.g.
 * {@code new standin.routes.HomeRoutes(), // [home]}, so merges of different areas touch no
 * common line.
 */
final class Areas {
    static final StandInServer.Area[] ALL = {
            new standin.routes.NetRoutes(), // [net]

            // [home]

            // [category]

            new standin.routes.GoodsRoutes(), // [goods]

            // [cart]

            new standin.routes.AccountRoutes(), // [account]

            // [usercentre]

            // [chat]

            // [community]

            new standin.routes.WebRoutes(), // [web]

            // [school]

            // [review]

            // [start]

    };
}
