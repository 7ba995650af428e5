package standin;

/**
 * The route classes of every area. An area replaces its own comment line with one line, e.g.
 * {@code new standin.routes.HomeRoutes(), // [home]}, so merges of different areas touch no
 * common line.
 */
final class Areas {
    static final StandInServer.Area[] ALL = {
            new standin.routes.NetRoutes(), // [net]

            new standin.routes.HomeRoutes(), // [home]

            new standin.routes.CategoryRoutes(), // [category]

            new standin.routes.GoodsRoutes(), // [goods]

            new standin.routes.CartRoutes(), // [cart]

            new standin.routes.AccountRoutes(), // [account]

            new standin.routes.UsercentreRoutes(), // [usercentre]

            // [chat]

            new standin.routes.CommunityRoutes(), // [community]

            new standin.routes.WebRoutes(), // [web]

            new standin.routes.SchoolRoutes(), // [school]

            // [review]

            new standin.routes.StartRoutes(), // [start]

    };
}
